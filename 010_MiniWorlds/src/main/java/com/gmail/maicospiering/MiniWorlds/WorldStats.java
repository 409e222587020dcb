package com.gmail.maicospiering.MiniWorlds;

/**
 * One world's record for config.yml. A null field is written as no value.
 */
public class WorldStats {
    private String name;
    private String seed;
    private String type;
    private String behaviour;

    public WorldStats(String name, String seed, String type, String behaviour) {
        this.name = name;
        this.seed = seed;
        this.type = type;
        this.behaviour = behaviour;
    }

    public String getName() {
        return name;
    }

    public String getSeed() {
        return seed;
    }

    public String getType() {
        return type;
    }

    public String getBehaviour() {
        return behaviour;
    }
}
