// Stands in for MagicIndicator (not served by Maven Central).
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows; it receives the pager's scroll events. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
