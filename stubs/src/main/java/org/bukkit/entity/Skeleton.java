// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.entity;

public interface Skeleton extends LivingEntity {
    enum SkeletonType {
        NORMAL
    }

    void setSkeletonType(SkeletonType type);
}
