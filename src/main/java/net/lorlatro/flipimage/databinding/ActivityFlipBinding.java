/*
 * Binds the activity_flip layout to typed fields: an ad view, two image buttons, an image view and
 * a text view. Both inflate overloads end in bind, which can also be called on a root that is
 * already inflated. bind finds each required child by id in a fixed order and builds the binding
 * only when all five exist; otherwise it throws.
 */
package net.lorlatro.flipimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.lorlatro.flipimage.R;

public final class ActivityFlipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adViewP2;

  @NonNull
  public final ImageButton imageButtonSave;

  @NonNull
  public final ImageButton imageButtonShared2;

  @NonNull
  public final ImageView imageViewx1;

  @NonNull
  public final TextView textViewx1;

  private ActivityFlipBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adViewP2,
      @NonNull ImageButton imageButtonSave, @NonNull ImageButton imageButtonShared2,
      @NonNull ImageView imageViewx1, @NonNull TextView textViewx1) {
    this.rootView = rootView;
    this.adViewP2 = adViewP2;
    this.imageButtonSave = imageButtonSave;
    this.imageButtonShared2 = imageButtonShared2;
    this.imageViewx1 = imageViewx1;
    this.textViewx1 = textViewx1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the new layout gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false only so the inflater can use its layout params. Attaching is
    // done below, so bind always gets the layout root. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_flip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any null lookup breaks out to the throw below, so the return inside is reached only when all
    // five views are found.
    missingId: {
      id = R.id.adViewP2;
      AdView adViewP2 = ViewBindings.findChildViewById(rootView, id);
      if (adViewP2 == null) {
        break missingId;
      }

      id = R.id.imageButtonSave;
      ImageButton imageButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSave == null) {
        break missingId;
      }

      id = R.id.imageButtonShared2;
      ImageButton imageButtonShared2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonShared2 == null) {
        break missingId;
      }

      id = R.id.imageViewx1;
      ImageView imageViewx1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewx1 == null) {
        break missingId;
      }

      id = R.id.textViewx1;
      TextView textViewx1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewx1 == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityFlipBinding((ConstraintLayout) rootView, adViewP2, imageButtonSave,
          imageButtonShared2, imageViewx1, textViewx1);
    }
    // id still holds the failing lookup. If adViewP2 is found but imageButtonSave is not, the
    // message names imageButtonSave's resource, and the last three views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
