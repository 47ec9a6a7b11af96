package unnamed;

import com.garrilia.entity.ActorsRequest;

import java.util.ArrayList;

/**
 * The TVmaze people-search reply: a list of scored persons.
 */
public class PersonSearchResult extends ArrayList<ActorsRequest> {
}
