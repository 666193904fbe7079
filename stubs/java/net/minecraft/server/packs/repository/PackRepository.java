// Stand-in for Minecraft's PackRepository: runs its sources on reload and enables every pack they offer.
package net.minecraft.server.packs.repository;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PackRepository {
    private final Set<RepositorySource> sources;
    private Map<String, Pack> available = Map.of();

    public PackRepository(RepositorySource... sources) {
        this.sources = Set.of(sources);
    }

    public void reload() {
        Map<String, Pack> packs = new TreeMap<>();
        for (RepositorySource source : sources) {
            source.loadPacks(pack -> packs.put(pack.getId(), pack));
        }
        available = packs;
    }

    public Collection<String> getAvailableIds() {
        return available.keySet();
    }

    public Collection<Pack> getSelectedPacks() {
        // Every available pack counts as selected here, in ID order; Minecraft returns only packs
        // chosen with setSelected.
        return List.copyOf(available.values());
    }
}
