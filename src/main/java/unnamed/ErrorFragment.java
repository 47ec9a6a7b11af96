/*
 * Shows an error screen with an optional image, message text and action button over a translucent
 * or opaque background. Each setter stores its value and calls the matching update method. Those
 * methods do nothing until onCreateView has found the views, and onCreateView calls them all, so
 * values set before the view exists are applied when it is created.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.app.BrandedFragment;

@Deprecated
public class ErrorFragment extends BrandedFragment {
    public Drawable backgroundDrawable;
    public Drawable imageDrawable;
    public CharSequence message;
    public String buttonText;
    public View.OnClickListener buttonClickListener;
    public ImageView imageView;
    public TextView messageView;
    public Button actionButton;
    public boolean translucent = true;
    public ViewGroup rootView;

    /**
     * Builds a throwaway anti-aliased Paint with the text view's size and typeface, so the font's
     * ascent and descent can be read for baseline spacing.
     */
    public static Paint.FontMetricsInt measureFontMetrics(TextView textView) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textView.getTextSize());
        paint.setTypeface(textView.getTypeface());
        return paint.getFontMetricsInt();
    }

    public static void setTopMargin(TextView textView, int topMargin) {
        // Assumes the view's layout params are MarginLayoutParams; setting them again makes the
        // new margin take effect.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        lp.topMargin = topMargin;
        textView.setLayoutParams(lp);
    }

    public void setImageDrawable(Drawable drawable) {
        this.imageDrawable = drawable;
        updateImage();
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
        updateButton();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        updateMessage();
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        updateButton();
    }

    public void setTranslucent(boolean translucent) {
        // Clears any custom background so updateBackground falls back to the translucent or opaque
        // color.
        backgroundDrawable = null;
        this.translucent = translucent;
        updateBackground();
        updateMessage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.lb_error_fragment, container, false);
        rootView = root.findViewById(LeanbackIds.error_frame);
        updateBackground();
        installTitleView(inflater, rootView, savedInstanceState);
        imageView = root.findViewById(LeanbackIds.image);
        updateImage();
        messageView = root.findViewById(LeanbackIds.message);
        updateMessage();
        actionButton = root.findViewById(LeanbackIds.button);
        updateButton();
        // Ascent is negative. With an under-image baseline margin of 40 px and an ascent of -30,
        // the message gets a top margin of 10 px, and its first baseline sits 40 px below the
        // image.
        final Paint.FontMetricsInt messageFontMetrics = measureFontMetrics(messageView);
        final int underImageBaselineMargin = container.getResources().
                getDimensionPixelSize(DimenResources.lb_error_under_image_baseline_margin);
        setTopMargin(messageView, underImageBaselineMargin + messageFontMetrics.ascent);
        final int underMessageBaselineMargin = container.getResources().
                getDimensionPixelSize(DimenResources.lb_error_under_message_baseline_margin);
        // Descent is positive. With a 50 px margin and a descent of 8, the button's top margin is
        // 42 px, which places the button 50 px below the message's last baseline.
        setTopMargin(actionButton, underMessageBaselineMargin - messageFontMetrics.descent);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on onCreateView having run, since rootView is only set there.
        rootView.requestFocus();
    }

    public final void updateBackground() {
        if (rootView != null) {
            if (backgroundDrawable != null) {
                rootView.setBackground(backgroundDrawable);
            } else {
                rootView.setBackgroundColor(rootView.getResources().getColor(translucent
                        ? androidx.leanback.R.color.lb_error_background_color_translucent
                        : androidx.leanback.R.color.lb_error_background_color_opaque));
            }
        }
    }

    public final void updateButton() {
        if (actionButton != null) {
            actionButton.setText(buttonText);
            actionButton.setOnClickListener(buttonClickListener);
            // An empty or null button text hides the button; focus is still requested on it on
            // every update.
            actionButton.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
            actionButton.requestFocus();
        }
    }

    public final void updateImage() {
        if (imageView != null) {
            imageView.setImageDrawable(imageDrawable);
            // A null drawable hides the image so it takes no space.
            imageView.setVisibility(imageDrawable == null ? View.GONE : View.VISIBLE);
        }
    }

    public final void updateMessage() {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
