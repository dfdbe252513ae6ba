/*
 * Single callback that hands a listener the Banner for a popup.
 */
package com.elnodex.mmpartner.listener;

import com.elnodex.mmpartner.model.content.Banner;

public interface OnPopupShowListener {
    public void onPopUpshow(Banner banner);
}
