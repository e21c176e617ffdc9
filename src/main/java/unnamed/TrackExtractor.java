/*
 * Extractor contract: configure an output, read from input, check readiness and end, clear, and
 * fork.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface TrackExtractor {
  public void configure(ExtractorOutput2 output);

  boolean isReady();

  public boolean readData(ExtractorInput2 input2) throws IOException;

  public void clear();

  public TrackExtractor fork();

  public boolean isEnded();

}
