/*
 * Callback contract for a carousel host. It receives Object_data lists and a height string for the
 * top carousel, mid-carousel focus changes and play focus, shows or hides the top carousel, and
 * reports play visibility.
 */
package tv.clasp.listeners;

import java.util.ArrayList;

import tv.clasp.dto.Object_data;

public interface CaraouselEventHandler {
    void updateTopCarousel(ArrayList<Object_data> mArrObject_datas);

    void setHeightTopCarousel(String str);

    void MidCarouselFocused();

    void MidCarouselUnFocused();

    void playFocus();

    void showTopCarousel();

    void hideTopCarousel();

    boolean isPlayVisible();
}
