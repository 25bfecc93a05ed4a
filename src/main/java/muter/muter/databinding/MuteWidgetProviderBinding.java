/*
 * Binds the widget layout's root RelativeLayout, mute image button and status text to typed
 * fields. It follows the same inflate-then-bind path as the donate screen's binding: children are
 * looked up by id in order, and the first missing one raises a NullPointerException that names it.
 */
package muter.muter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import muter.muter.R;

public final class MuteWidgetProviderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton muteButton;

  @NonNull
  public final TextView muteText;

  private MuteWidgetProviderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton muteButton, @NonNull TextView muteText) {
    this.rootView = rootView;
    this.muteButton = muteButton;
    this.muteText = muteText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuteWidgetProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuteWidgetProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is the same layout that ShortcutUtils.updateWidget builds as RemoteViews, and its
    // muteButton and muteText ids are the two bound here.
    View root = inflater.inflate(R.layout.mute_widget_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuteWidgetProviderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the missing view.
    missingId: {
      id = R.id.muteButton;
      ImageButton muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.muteText;
      TextView muteText = ViewBindings.findChildViewById(rootView, id);
      if (muteText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast expects a RelativeLayout.
      return new MuteWidgetProviderBinding((RelativeLayout) rootView, muteButton, muteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
