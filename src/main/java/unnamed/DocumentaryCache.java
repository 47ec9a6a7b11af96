/*
 * Builds a fresh map from category to documentaries on every call, reading the full list from
 * DocumentRepository each time, so later repository changes show on the next call.
 */
package unnamed;

import com.garrilia.entity.Documentary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The loaded documentaries grouped by category.
 */
public class DocumentaryCache {
    /**
     * Documentaries without a category are left out. Each list keeps the repository's order, and a
     * category appears only if at least one documentary has it.
     */
    public static Map<String, List<Documentary>> getDocumentaries() {
        Map<String, List<Documentary>> byCategory = new HashMap<>();
        for (Documentary documentary : DocumentRepository.getDocumentaries()) {
            if (documentary.getCategory() != null)
                byCategory.computeIfAbsent(documentary.getCategory(), key -> new ArrayList<>()).add(documentary);
        }
        return byCategory;
    }
}
