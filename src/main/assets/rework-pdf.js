/*
 * Bridge between the viewer page and the app, run at document start. The app puts its config JSON
 * in place of the placeholder below. window.__reworkPdfNative gives the page calls that post the
 * app's messages to ReworkPdfNative as JSON strings: print, colors, and save, which sends the bytes
 * as save-begin, Base64 save-chunks and save-end (or save-abort).
 */
(function () {
  'use strict';
  var config = /*@CONFIG@*/null;
  var port = window.ReworkPdfNative;
  if (!port || window.__reworkPdfNative) {
    return;
  }
  // 192 KiB of bytes make 256 KiB of Base64, well inside the app's 1,000,000-character message
  // limit; the largest save (200 MiB) then takes 1067 of the 100,000 chunks allowed.
  var CHUNK_BYTES = 196608;
  var MAX_SIZE = 209715200;
  var nextId = 1;

  function post(message) {
    port.postMessage(JSON.stringify(message));
  }

  function toBase64(bytes) {
    var text = '';
    for (var i = 0; i < bytes.length; i += 8192) {
      text += String.fromCharCode.apply(null, bytes.subarray(i, i + 8192));
    }
    return btoa(text);
  }

  window.__reworkPdfNative = {
    config: config,
    print: function (title) {
      post({ type: 'print', title: String(title == null ? document.title : title) });
    },
    // A missing top colour takes the bottom one.
    colors: function (top, bottom) {
      post({ type: 'colors', top: top == null ? null : String(top), bottom: String(bottom) });
    },
    // Saves data (an ArrayBuffer or a typed array) as name; false when it is too large or fails.
    save: function (data, name, mime) {
      var bytes = data instanceof ArrayBuffer ? new Uint8Array(data)
        : new Uint8Array(data.buffer, data.byteOffset, data.byteLength);
      if (bytes.length > MAX_SIZE) {
        return false;
      }
      var id = nextId++;
      var chunks = Math.ceil(bytes.length / CHUNK_BYTES);
      post({ type: 'save-begin', id: id, name: String(name || ''), mime: String(mime || ''), size: bytes.length, chunks: chunks });
      try {
        for (var seq = 0; seq < chunks; seq++) {
          post({ type: 'save-chunk', id: id, seq: seq, data: toBase64(bytes.subarray(seq * CHUNK_BYTES, (seq + 1) * CHUNK_BYTES)) });
        }
      } catch (e) {
        post({ type: 'save-abort', id: id });
        return false;
      }
      post({ type: 'save-end', id: id });
      return true;
    }
  };
})();
