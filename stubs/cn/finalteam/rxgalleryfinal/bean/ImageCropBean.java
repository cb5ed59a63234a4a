// Stands in for RxGalleryFinal (cn.finalteam.rxgalleryfinal:library, not served on Maven Central).
package cn.finalteam.rxgalleryfinal.bean;

public class ImageCropBean {
    private final String originalPath;

    public ImageCropBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
