/*
 * Orders Documentary objects by one chosen key, with direction from the ascending flag; both
 * fields are public and read on each compare, so changing them between sorts changes the order.
 */
package unnamed;

import com.garrilia.entity.Documentary;

import java.util.Comparator;

public class DocumentarySorter implements Comparator<Documentary> {

	public SortOrder sortKey;
	public boolean ascending;

	public DocumentarySorter(SortOrder sortKey, boolean ascending) {
		this.ascending = ascending;
		this.sortKey = sortKey;
	}

	@Override
	public int compare(Documentary doc1, Documentary doc2) {
		switch (sortKey) {
			case TITLE:
				// Descending swaps the arguments rather than negating the result, so a MIN_VALUE
				// comparison still flips.
				if (ascending) {
					return doc1.getTitle().compareTo(doc2.getTitle());
				} else {
					return doc2.getTitle().compareTo(doc1.getTitle());
				}

			case YEAR:
				if (ascending) {
					return doc1.getYear().compareTo(doc2.getYear());
				} else {
					return doc2.getYear().compareTo(doc1.getYear());
				}

			case LAST_ADDED:
				if (ascending) {
					return doc1.getReleased().compareTo(doc2.getReleased());
				} else {
					return doc2.getReleased().compareTo(doc1.getReleased());
				}

			case DATE_VIEW:
				if (ascending) {
					return doc1.getDateView().compareTo(doc2.getDateView());
				} else {
					return doc2.getDateView().compareTo(doc1.getDateView());
				}
		}

		// Reached only for a key no case handles; it sorts by year ascending regardless of the
		// flag.
		return doc1.getYear().compareTo(doc2.getYear());
	}
}
