/*
 * Binds the donate screen's layout views to typed fields. inflate creates the layout and passes
 * its root to bind. bind looks up each required child by id in a fixed order and stops at the
 * first one that is missing, throwing a NullPointerException that names that id. Otherwise it
 * returns a binding holding the root and all five children.
 */
package muter.muter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import muter.muter.R;

public final class ActivityDonateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bCancel;

  @NonNull
  public final Button bRateApp;

  @NonNull
  public final Button bShare;

  @NonNull
  public final CheckBox checkDoNotShowAgain;

  @NonNull
  public final TextView donateTextDesc;

  private ActivityDonateBinding(@NonNull LinearLayout rootView, @NonNull Button bCancel,
      @NonNull Button bRateApp, @NonNull Button bShare, @NonNull CheckBox checkDoNotShowAgain,
      @NonNull TextView donateTextDesc) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bRateApp = bRateApp;
    this.bShare = bShare;
    this.checkDoNotShowAgain = checkDoNotShowAgain;
    this.donateTextDesc = donateTextDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDonateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so bind receives the
    // inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_donate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDonateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still set to the view that was
    // not found, and the code after the block turns that id into a resource name.
    missingId: {
      id = R.id.bCancel;
      Button bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bRateApp;
      Button bRateApp = ViewBindings.findChildViewById(rootView, id);
      if (bRateApp == null) {
        break missingId;
      }

      id = R.id.bShare;
      Button bShare = ViewBindings.findChildViewById(rootView, id);
      if (bShare == null) {
        break missingId;
      }

      id = R.id.checkDoNotShowAgain;
      CheckBox checkDoNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (checkDoNotShowAgain == null) {
        break missingId;
      }

      id = R.id.donateTextDesc;
      TextView donateTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (donateTextDesc == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type would throw
      // ClassCastException.
      return new ActivityDonateBinding((LinearLayout) rootView, bCancel, bRateApp, bShare,
          checkDoNotShowAgain, donateTextDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
