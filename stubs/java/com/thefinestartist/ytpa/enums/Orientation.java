// Stand-in for the player-activity library's orientation option, which no registry serves.
package com.thefinestartist.ytpa.enums;

public enum Orientation {
    /**
     * Only AUTO; the library's enum also has portrait and landscape options.
     */
    AUTO
}
