/*
 * Stand-in for the startup library's initializer.
 */
package setup;

public interface Initializer {
}
