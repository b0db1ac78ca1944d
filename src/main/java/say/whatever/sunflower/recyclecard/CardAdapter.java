/*
 * Contract for a card source: number of cards, their base elevation, and the CardView at a given
 * position.
 */
package say.whatever.sunflower.recyclecard;

import android.support.v7.widget.CardView;

public interface CardAdapter {

	static final int MAX_ELEVATION_FACTOR = 8;

	int getCount();
	float getBaseElevation();
    CardView getCardViewAt(int position);

}
