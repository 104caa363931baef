package com.google.android.gms.common.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utilities for I/O streams and closing resources.
 */
public final class zzp {
  /**
   * Pipes everything from the input stream to the output stream.
   *
   * <p>Neither stream is flushed; both are closed if {@code close} is set.
   *
   * @param src The stream to read from
   * @param dst The stream to write to
   * @param close Whether to close the streams.
   *
   * @return the total number of bytes transferred
   */
  public static long a(InputStream src, OutputStream dst, boolean close)
      throws IOException {
    return a(src, dst, close, 1024);
  }

  /**
   * Pipes everything from the input stream to the output stream.
   *
   * <p>Neither stream is flushed; both are closed if {@code close} is set.
   *
   * @param src The stream to read from
   * @param dst The stream to write to
   * @param close Whether to close the streams
   * @param bufferSize The buffer size of the copying buffer
   * @return the total number of bytes transferred
   */
  public static long a(InputStream src, OutputStream dst, boolean close,
      int bufferSize) throws IOException {
    long copied = 0;
    byte[] buf = new byte[bufferSize];
    try {
      int n;
      // A return of -1 ends the copy; a read of zero bytes just loops again.
      while ((n = src.read(buf, 0, buf.length)) != -1) {
        dst.write(buf, 0, n);
        copied += n;
      }
      return copied;
    } finally {
      // The streams are closed even when the copy throws, and close errors are swallowed.
      if (close) {
        a(src);
        a(dst);
      }
    }
  }

  /**
   * Closes "closeable", ignoring any IOException. Does nothing if "closeable" is null.
   */
  public static void a(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException e) {
    }
  }

  /**
   * Reads the input stream into a byte array.
   *
   * @param in The stream to read from
   * @param close Whether to close the stream.
   * @return the bytes read from the stream
   */
  public static byte[] a(InputStream in, boolean close) throws IOException {
    // The whole stream is held in memory; the stream is closed only when close is set.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    a(in, out, close);
    return out.toByteArray();
  }
}
