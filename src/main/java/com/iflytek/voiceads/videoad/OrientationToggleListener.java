/*
 * Toggles the hosting Activity between landscape and portrait when the controller's orientation
 * button is tapped, and swaps the button icon to the matching resource. The controller's context
 * must be an Activity or the cast fails. Any requested orientation other than landscape, including
 * unspecified, is treated as portrait and switches to landscape.
 */
package com.iflytek.voiceads.videoad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.view.View;

class OrientationToggleListener implements View.OnClickListener {
    final VideoAdViewController controller;

    OrientationToggleListener(VideoAdViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (((Activity) controller.context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ((Activity) controller.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            controller.orientationButton.setImageBitmap(
                    BitmapFactory.decodeResource(controller.context.getResources(), controller.portraitIconRes));
        } else {
            ((Activity) controller.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            controller.orientationButton.setImageBitmap(
                    BitmapFactory.decodeResource(controller.context.getResources(), controller.landscapeIconRes));
        }
    }
}
