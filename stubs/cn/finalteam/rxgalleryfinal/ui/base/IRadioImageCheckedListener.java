// Stands in for RxGalleryFinal (cn.finalteam.rxgalleryfinal:library, not served on Maven Central).
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    /** Gets the path of the cropped image. */
    void cropAfter(Object t);

    /** Whether the picking screen should close after cropping. */
    boolean isActivityFinish();
}
