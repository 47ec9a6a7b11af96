/*
 * Card that shows a person's name in capitals and a round photo, with highlight backgrounds that
 * follow focus. bindName fills the name, shows a placeholder image and starts an ActorLookup,
 * which reports back through onActor or onError. onActor loads the medium-size image, crops it to
 * a circle on success and restores the placeholder on failure. bindName must run before onActor,
 * since it sets the image view and placeholder that the load callbacks use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.leanback.widget.BaseCardView;

import com.garrilia.entity.Actor;
import com.garrilia.tv.R;

public class CharacterCardView extends BaseCardView implements ActorLookup.Callback {
    public ImageView imageView;
    public Drawable placeholder;


    public CharacterCardView(Context context) {
        super(context, null, R.style.BlueTheme_CharacterCardStyle);

        // The layout is inflated into the card itself, so the findViewById calls below and in
        // bindName search this card's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_character_card, this);
        // On focus the image and its container both get the focused background; on blur each gets
        // its own unfocused background.
        setOnFocusChangeListener((v, hasFocus) -> {
            ImageView main_image = (ImageView) this.findViewById(R.id.main_image);
            View container = this.findViewById(R.id.container);

            if (hasFocus) {
                main_image.setBackgroundResource(R.drawable.character_focused);
                container.setBackgroundResource(R.drawable.character_focused);
            } else {
                container.setBackgroundResource(R.drawable.character_not_focused_padding);
                main_image.setBackgroundResource(R.drawable.character_not_focused);
            }
        });

        // Without focusability the card would never receive D-pad focus, so the listener above
        // would never fire.
        setFocusable(true);
    }

    private void setImageCicle(Bitmap bitmap) {
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getContext().getResources(), bitmap);
        // With setCircular the bitmap is clipped to a circle whose diameter is the bitmap's
        // shorter side.
        dr.setCircular(true);
        this.imageView.setImageDrawable(dr);
    }

    @Override
    public void onActor(Actor actor) {
        // A missing actor, image or medium URL each return early, leaving the placeholder from
        // bindName on screen.
        if(actor == null){
            return;
        }

        try {
            if(actor.getImage() == null){
                return;
            }

            String url = actor.getImage().getMedium();
            if(url == null)
                return;

            // Requests a 210 by 210 load; both callbacks write to the imageView that bindName
            // assigned.
            ImageLoader.load(getContext(), url, 210, 210, new ImageLoader.LoadListener() {
                @Override
                public void onError(int id) {
                    CharacterCardView.this.imageView.setImageDrawable(CharacterCardView.this.placeholder);
                }

                @Override
                public void onLoaded(Bitmap bitmap) {
                    CharacterCardView.this.setImageCicle(bitmap);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void bindName (String name) {
        TextView primaryText = (TextView)this.findViewById(R.id.primary_text);
        this.imageView = (ImageView)this.findViewById(R.id.main_image);

        // Trims and upper-cases the label with the default locale, so " Ana Lee " is shown as "ANA
        // LEE".
        primaryText.setText(name.trim().toUpperCase());
        this.placeholder = ContextCompat.getDrawable(getContext(), R.drawable.ic_account_circle_white);
        this.imageView.setImageDrawable(this.placeholder);

        try {
            // The lookup gets the untrimmed name, not the label text, and this card is the
            // callback that receives the result.
            ActorLookup.find(name, getContext(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Lookup errors are only printed; the placeholder image stays.
        throwable.printStackTrace();
    }
}
