/*
 * Contract for an object that manages a CardHost's background color, corner radius, elevation and
 * padding; each per-card call takes the card as its first argument, while initializeStatic takes
 * none.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

public interface CardDelegate {
   /**
    * Receives every starting value in one call: background color, radius, elevation and
    * maxElevation, along with a Context.
    */
   void initialize(CardHost card, Context c, ColorStateList backgroundColor, float radius, float elevation, float maxElevation);

   void setRadius(CardHost card, float radius);

   float getRadius(CardHost card);

   void setBackgroundColor(CardHost card, ColorStateList color);

   ColorStateList getBackgroundColor(CardHost card);

   void updatePadding(CardHost card);

   void initializeStatic();

   void setMaxElevation(CardHost card, float maxElevation);

   float getMaxElevation(CardHost card);

   void setElevation(CardHost card, float elevation);

   float getMinWidth(CardHost card);

   float getMinHeight(CardHost card);

   float getElevation(CardHost card);

   void refreshShadow(CardHost card);
}
