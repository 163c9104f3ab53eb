// Stand-in for TakePhoto 4.x TResult (not served by any registry): what takeSuccess receives.
package org.devio.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
