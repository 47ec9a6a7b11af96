/*
 * Presents an appcompat Toolbar through the DecorToolbar interface. It keeps its own copies of the
 * title, subtitle, icon, logo, navigation icon and custom view, plus a bit set of ActionBar
 * display options. Each setter stores its value, then pushes to the Toolbar only what the current
 * bits allow. setDisplayOptions compares old and new bits and refreshes just the parts whose bit
 * changed, so a later flip can show a value stored earlier. The constructor seeds this state from
 * the Toolbar and, when style is true, from the theme's actionBarStyle.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.appcompat.widget.DecorToolbar;
import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.widget.Toolbar;

public class ToolbarWidgetWrapper implements DecorToolbar {
    public Toolbar mToolbar;

    public CharSequence mTitle;
    public CharSequence mSubtitle;
    public boolean mTitleSet;

    public Drawable mIcon;
    public Drawable mLogo;
    public Drawable mNavIcon;
    public Drawable mDefaultNavigationIcon;

    public int mDisplayOpts;
    public View mCustomView;
    public Window.Callback mWindowCallback;
    public boolean mMenuPrepared;
    public CharSequence mHomeDescription;
    public int mNavigationContentDescription = 0;

    public ToolbarWidgetWrapper(Toolbar toolbar, boolean style) {
        this(toolbar, style, R.string.abc_action_bar_up_description,
                R.drawable.abc_ic_ab_back_material);
    }

    public ToolbarWidgetWrapper(Toolbar toolbar, boolean style,
                                int homeAsUpDescription, int upArrow) {
        mToolbar = toolbar;
        mTitle = toolbar.getTitle();
        mSubtitle = toolbar.getSubtitle();
        // A title already on the Toolbar counts as explicitly set, so setWindowTitle will not
        // replace it.
        mTitleSet = mTitle != null;
        mNavIcon = toolbar.getNavigationIcon();
        // No AttributeSet is passed, so every value below comes from the theme's actionBarStyle.
        TintTypedArray attributes = TintTypedArray.obtain(toolbar.getContext(), null,
                R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        mDefaultNavigationIcon = attributes.getDrawable(R.styleable.ActionBar_homeAsUpIndicator);
        if (style) {
            CharSequence title = attributes.getText(R.styleable.ActionBar_title);
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
            CharSequence subtitle = attributes.getText(R.styleable.ActionBar_subtitle);
            if (!TextUtils.isEmpty(subtitle)) {
                setSubtitle(subtitle);
            }

            final Drawable logo = attributes.getDrawable(R.styleable.ActionBar_logo);
            if (logo != null) {
                setLogoDrawable(logo);
            }

            final Drawable icon = attributes.getDrawable(R.styleable.ActionBar_icon);
            if (icon != null) {
                setIcon(icon);
            }

            // The theme's up indicator is used only when the Toolbar has no navigation icon of its
            // own.
            if (mNavIcon == null && mDefaultNavigationIcon != null) {
                setNavigationIconDrawable(mDefaultNavigationIcon);
            }
            // mDisplayOpts is still 0 here, so every bit in the theme value counts as a change and
            // is applied.
            setDisplayOptions(attributes.getInt(R.styleable.ActionBar_displayOptions, 0));

            int customNavId = attributes.getResourceId(R.styleable.ActionBar_customNavigationLayout, 0);
            if (customNavId != 0) {
                // The view is stored first. If the show-custom bit is still clear, the
                // setDisplayOptions call below flips it and adds the view. If the bit is already
                // set, setCustomView adds the view and the call below sees no change, so the view
                // is added once.
                setCustomView(LayoutInflater.from(mToolbar.getContext()).inflate(customNavId, mToolbar, false));
                // 0x10: show custom view
                setDisplayOptions(mDisplayOpts | ActionBar.DISPLAY_SHOW_CUSTOM);
            }

            int height = attributes.getDimensionSize(R.styleable.ActionBar_height, 0);
            if (height > 0) {
                final ViewGroup.LayoutParams lp = mToolbar.getLayoutParams();
                lp.height = height;
                mToolbar.setLayoutParams(lp);
            }

            // -1 marks an inset the theme leaves out; if either one is given, a missing one
            // becomes 0, so start 16 with no end gives (16, 0).
            int contentInsetStart = attributes.getDimensionOffset(R.styleable.ActionBar_contentInsetStart, -1);
            int contentInsetEnd = attributes.getDimensionOffset(R.styleable.ActionBar_contentInsetEnd, -1);
            if (contentInsetStart >= 0 || contentInsetEnd >= 0) {
                mToolbar.setContentInsetsRelative(
                        Math.max(contentInsetStart, 0), Math.max(contentInsetEnd, 0));
            }

            final int titleTextStyle =
                    attributes.getResourceId(R.styleable.ActionBar_titleTextStyle, 0);
            if (titleTextStyle != 0) {
                mToolbar.setTitleTextAppearance(mToolbar.getContext(), titleTextStyle);
            }
            final int subtitleTextStyle =
                    attributes.getResourceId(R.styleable.ActionBar_subtitleTextStyle, 0);
            if (subtitleTextStyle != 0) {
                mToolbar.setSubtitleTextAppearance(mToolbar.getContext(), subtitleTextStyle);
            }
            final int popupTheme = attributes.getResourceId(R.styleable.ActionBar_popupTheme, 0);
            if (popupTheme != 0) {
                mToolbar.setPopupTheme(popupTheme);
            }
        } else {
            // Without style the options are derived from the Toolbar and assigned directly, so
            // nothing is pushed back to it.
            mDisplayOpts = resolveDisplayOptions();
        }
        // All attributes have been read by now; the array is not used after recycling.
        attributes.recycle();
        setNavigationContentDescriptionRes(homeAsUpDescription);
        // Reads back what the Toolbar now shows, so mHomeDescription follows the Toolbar rather
        // than the resource just applied.
        mHomeDescription = mToolbar.getNavigationContentDescription();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            // Built once, with the title known at construction, and reported as the selected menu
            // item with the home id.
            public final ActionMenuItem mNavItem = new ActionMenuItem(mToolbar.getContext(),
                    0, android.R.id.home, 0, 0, mTitle);

            @Override
            public void onClick(View v) {
                // Clicks are forwarded only while a window callback is set and mMenuPrepared is
                // true; otherwise they are dropped.
                if (mWindowCallback != null && mMenuPrepared) {
                    mWindowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
                            mNavItem);
                }
            }
        });
    }

    public final int resolveDisplayOptions() {
        // show title, show home, use logo
        int displayOpts = ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO;
        // Title, home and logo give 8 | 2 | 1 = 11. A navigation icon adds home-as-up for 15 and
        // is kept as the default, so turning home-as-up back on can restore it.
        if (mToolbar.getNavigationIcon() != null) {
            // home as up
            displayOpts |= ActionBar.DISPLAY_HOME_AS_UP;
            mDefaultNavigationIcon = mToolbar.getNavigationIcon();
        }
        return displayOpts;
    }

    @Override
    public void setLogo(int logo) {
        // Resource id 0 clears the logo instead of loading a drawable.
        setLogoDrawable(logo != 0 ? AppCompatResources.getDrawable(getContext(), logo) : null);
    }

    public void setLogoDrawable(Drawable logo) {
        mLogo = logo;
        updateLogo();
    }

    public void setCustomView(View view) {
        // The old view is removed only if it is shown, and the new one is added only while the
        // show-custom bit is set; otherwise setDisplayOptions adds it later.
        if (mCustomView != null && (mDisplayOpts & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
            mToolbar.removeView(mCustomView);
        }
        mCustomView = view;
        if (mCustomView != null && (mDisplayOpts & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
            mToolbar.addView(mCustomView);
        }
    }

    @Override
    public void setWindowCallback(Window.Callback cb) {
        mWindowCallback = cb;
    }

    @Override
    public void setWindowTitle(CharSequence title) {
        // Window titles apply only until setTitle, or a title present at construction, marks the
        // title as set.
        if (!mTitleSet) {
            setTitleInternal(title);
        }
    }

    public Context getContext() {
        return mToolbar.getContext();
    }

    public void setNavigationContentDescriptionRes(int contentDescriptionRes) {
        // An unchanged id is ignored, and a description already on the Toolbar is kept, so the
        // resource only fills an empty one.
        if (contentDescriptionRes == mNavigationContentDescription) {
            return;
        }
        mNavigationContentDescription = contentDescriptionRes;
        if (TextUtils.isEmpty(mToolbar.getNavigationContentDescription())) {
            setNavigationContentDescription(mNavigationContentDescription);
        }
    }

    public void setNavigationIconDrawable(final Drawable nav) {
        mNavIcon = nav;
        updateNavigationIcon();
    }

    public void setNavigationContentDescription(CharSequence description) {
        mHomeDescription = description;
        updateNavigationContentDescription();
    }
    public final void updateNavigationContentDescription() {
        if ((mDisplayOpts & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            // Applies only with home-as-up on; an empty stored description falls back to the
            // resource id.
            if (TextUtils.isEmpty(mHomeDescription)) {
                mToolbar.setNavigationContentDescription(mNavigationContentDescription);
            } else {
                mToolbar.setNavigationContentDescription(mHomeDescription);
            }
        }
    }

    public void setDisplayOptions(int newOpts) {
        final int oldOpts = mDisplayOpts;
        // XOR leaves just the changed bits: going from 11 to 15 gives 4, so only the home-as-up
        // block runs.
        final int change = oldOpts ^ newOpts;
        mDisplayOpts = newOpts;
        if (change != 0) {
            // 4: home as up
            if ((change & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                if ((newOpts & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                    updateNavigationContentDescription();
                }
                updateNavigationIcon();
            }
            // 8: show title
            if ((change & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                if ((newOpts & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                    mToolbar.setTitle(mTitle);
                    mToolbar.setSubtitle(mSubtitle);
                } else {
                    mToolbar.setTitle(null);
                    mToolbar.setSubtitle(null);
                }
            }
            // 3: use logo or show home
            if ((change & (ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO)) != 0) {
                updateLogo();
            }
            // 0x10: show custom view
            if ((change & ActionBar.DISPLAY_SHOW_CUSTOM) != 0 && mCustomView != null) {
                if ((newOpts & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
                    mToolbar.addView(mCustomView);
                } else {
                    mToolbar.removeView(mCustomView);
                }
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return mToolbar.getTitle();
    }

    @Override
    public void setIcon(int resId) {
        setIcon(resId != 0 ? AppCompatResources.getDrawable(getContext(), resId) : null);
    }

    @Override
    public void setIcon(Drawable d) {
        mIcon = d;
        updateLogo();
    }

    public void setTitle(CharSequence title) {
        mTitleSet = true;
        setTitleInternal(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        mSubtitle = subtitle;
        if ((mDisplayOpts & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
            mToolbar.setSubtitle(subtitle);
        }
    }
    public final void updateLogo() {
        Drawable logo = null;
        // 2: show home, 1: use logo
        if ((mDisplayOpts & ActionBar.DISPLAY_SHOW_HOME) != 0) {
            // With both home and logo bits set this picks mLogo, or mIcon when there is no logo;
            // with the home bit clear the Toolbar logo is cleared.
            logo = (mDisplayOpts & ActionBar.DISPLAY_USE_LOGO) != 0
                    ? (mLogo != null) ? mLogo : mIcon
                    : mIcon;
        }
        mToolbar.setLogo(logo);
    }
    public final void updateNavigationIcon() {
        if ((mDisplayOpts & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            // An icon set by the caller wins over the default taken from the theme or the Toolbar.
            mToolbar.setNavigationIcon(mNavIcon != null ? mNavIcon : mDefaultNavigationIcon);
        } else {
            mToolbar.setNavigationIcon(null);
        }
    }
    public void setNavigationContentDescription(int resId) {
        // Id 0 stores null, which updateNavigationContentDescription then replaces with
        // mNavigationContentDescription.
        setNavigationContentDescription(resId != 0 ? getContext().getString(resId) : null);
    }
    public final void setTitleInternal(CharSequence title) {
        // The title is kept even while hidden, as setSubtitle does for the subtitle, so turning
        // the show-title bit on later displays it.
        mTitle = title;
        if ((mDisplayOpts & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
            mToolbar.setTitle(title);
        }
    }
}
