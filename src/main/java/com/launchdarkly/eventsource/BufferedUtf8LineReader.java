package com.launchdarkly.eventsource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Buffered state for reading UTF-8 lines from a byte stream.
 */
public final class BufferedUtf8LineReader {
  public static final Charset UTF8 = Charset.forName("UTF-8");

  public final InputStream stream;
  public final byte[] readBuffer;
  /**
   * Number of valid bytes in readBuffer; bytes past this index are not data.
   */
  public int readBufferCount = 0;
  public ByteArrayOutputStream pendingUnterminatedLine = null;

  public int scanPos = 0;
  public int lineStart = 0;
  public boolean lastCharWasCr = false;

  /**
   * Initializes this object to read from the given stream.
   * 
   * @param stream the stream to read from
   * @param bufferSize the size of the read buffer
   */
  public BufferedUtf8LineReader(InputStream stream, int bufferSize)
  {
    this.stream = stream;
    // bufferSize must be non-negative, or array creation throws NegativeArraySizeException.
    this.readBuffer = new byte[bufferSize];
  }
}
