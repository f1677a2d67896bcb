/*
 * Stand-in for AndroidX's saved-state provider: a() gives the state to keep.
 */
package t;

import android.os.Bundle;

public interface c_2 {
    Bundle a();
}
