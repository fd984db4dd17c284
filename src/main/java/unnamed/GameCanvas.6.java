package unnamed;

import com.nokia.mid.ui.FullCanvas;

public class GameCanvas extends FullCanvas implements Runnable {
    private Thread thread;
    public static short[] gameVars = new short[61];
    public static short[] frameData = new short[780];
    public static short[][] actors;
    public static short[][] objects = new short[60][13];
    public static short[] cellData = new short[8];
    public static byte[] collisionMap;
    public static short[] imageWidths = new short[17];
    private int selectKey = -6;

    public static void moveObject(int slot, int linkIndex) {
        // Read the link before objects[slot][0] changes, since every later lookup switches to the
        // new type.
        short target = actors[objects[slot][0]][linkIndex];
        if(slot == gameVars[52]) {
            gameVars[52] = 0;
        }

        if((actors[objects[slot][0]][22] & 1<<14) != 0 && collisionMap[actors[objects[slot][0]][9] * gameVars[5] + 10] != 0) {
        }

        // Hit points are re-read only when the collisionMap row changes. A value of 1 stays 1 and
        // anything else is multiplied by 10, so 3 becomes 30.
        if(actors[objects[slot][0]][9] != actors[target][9]) {
            objects[slot][4] =(short) collisionMap[actors[target][9] * gameVars[5] + 0];
            if(objects[slot][4] != 1) {
                objects[slot][4] *= 10;
            }
        }
        if((actors[objects[slot][0]][23] & 1<<4) != 0 && gameVars[34] > 0) {
            int countIndex = 34;
            gameVars[countIndex]--;
        }
        if((actors[target][23] & 8) != 0) {
            objects[slot][1] =(short) 1;
        }
        // A link of 0 leaves the type and position unchanged, but the steps above have already
        // run.
        if(target != 0) {
            if(actors[objects[slot][0]][10] != actors[target][10] || linkIndex == 12) {
                objects[slot][7] =(short) 0;
            }
            objects[slot][0] =(short) target;
            // The new type's offsets are added to the current position, so repeated moves
            // accumulate.
            int newX = objects[slot][2] + actors[target][4];
            short[] xRow = objects[slot];
            xRow[2] =(short) newX;
            int newY = objects[slot][3] + actors[target][5];
            short[] yRow = objects[slot];
            yRow[3] =(short) newY;
            objects[slot][6] =(short) 0;
            objects[slot][8] =(short) 0;
            objects[slot][12] =(short) 0;
            if((actors[objects[slot][0]][22] & 1<<12) != 0) {
                if((actors[objects[slot][0]][22] & 1<<13) != 0) {
                    objects[slot][12] =(short) 2;
                }
                else {
                    objects[slot][12] =(short) 1;
                }
            }
        }
    }

    public static void releaseObject(int slot) {
        objects[slot][5] =(short) 0;
        objects[slot][10] =(short) 0;
        // detach from the parent object if it still points at this slot
        if(objects[objects[slot][9]][10] == slot) {
            objects[objects[slot][9]][10] =(short) 0;
            if((actors[objects[objects[slot][9]][0]][23] & 1<<14) != 0) {
                moveObject(objects[slot][9], 13);
            }
        }
        // The gameVars[34] counter rises on spawn and falls on move or release. It is never taken
        // below zero.
        if((actors[objects[slot][0]][23] & 1<<4) != 0 && gameVars[34] > 0) {
            int countIndex = 34;
            gameVars[countIndex]--;
        }
    }

    public static void spawnObject(int parent) {
        short parentType = objects[parent][0];
        int childType = actors[parentType][21];
        if(childType == 41) {
            childType += randomInt(7);
        }
        if(gameVars[44] > 0 && collisionMap[actors[childType][9] * gameVars[5] + 1] > 0) {
            return;
        }
        if(childType == 0) {
            return;
        }
        int nextSlot;
        // This flag picks which end of the table to search. A full table returns -1, and the spawn
        // is skipped.
        if((actors[childType][23] & 1) != 0) {
            nextSlot = findFreeSlotLow();
        }
        else {
            nextSlot = findFreeSlotHigh();
        }

        if(nextSlot == -1) {
            return;
        }
        objects[nextSlot][0] =(short) childType;
        objects[nextSlot][5] =(short) 1;
        objects[nextSlot][2] =(short) (objects[parent][2] + actors[childType][4]);
        objects[nextSlot][3] =(short) (objects[parent][3] + actors[childType][5]);

        int hitPoints = collisionMap[actors[childType][9] * gameVars[5] + 0];
        if(hitPoints > 1) {
            hitPoints *= 10;
        }
        objects[nextSlot][4] =(short) hitPoints;

        objects[nextSlot][6] =(short) 0;
        objects[nextSlot][7] =(short) 0;
        objects[nextSlot][8] =(short) 0;
        // Parent and child are linked both ways only when the parent has this flag. Otherwise the
        // child's parent link stays 0.
        if((actors[parentType][23] & 1<<15) != 0) {
            objects[nextSlot][9] =(short) parent;
            objects[parent][10] =(short) nextSlot;
        }
        else {
            objects[nextSlot][9] =(short) 0;
        }

        objects[nextSlot][10] =(short) 0;
        objects[nextSlot][11] =(short) 0;
        objects[nextSlot][12] =(short) 0;
        objects[nextSlot][1] =(short) 0;
        if((actors[childType][23] & 1<<4) != 0) {
            int countIndex = 34;
            gameVars[countIndex]++;
        }
        if((actors[objects[nextSlot][0]][22] & 1<<12) != 0) {
            if((actors[objects[nextSlot][0]][22] & 1<<13) != 0) {
                objects[nextSlot][12] =(short) 2;
            }
            else {
                objects[nextSlot][12] =(short) 1;
            }
        }
        if((actors[childType][22] & 1<<15) != 0 && collisionMap[actors[childType][9] * gameVars[5] + 11] != 0) {
        }
        // Spawning recurses down the chain until a type has no child type or no free slot is left.
        if(actors[childType][21] != 0) {
            spawnObject(nextSlot);
            if(actors[childType][11] == 0 && actors[childType][15] != 0) {
                moveObject(nextSlot, 15);
            }
        }
    }

    public static int spawnAt(int x, int y, int type) {
        int nextSlot;
        if((actors[type][23] & 1) != 0) {
            nextSlot = findFreeSlotLow();
        }
        else {
            nextSlot = findFreeSlotHigh();
        }

        if(nextSlot == -1) {
            return -1;
        }
        objects[nextSlot][0] =(short) type;
        objects[nextSlot][5] =(short) 1;
        objects[nextSlot][2] =(short) x;
        objects[nextSlot][3] =(short) y;

        int hitPoints = collisionMap[actors[type][9] * gameVars[5] + 0];
        if(hitPoints > 1) {
            hitPoints *= 10;
        }
        objects[nextSlot][4] =(short) hitPoints;

        objects[nextSlot][6] =(short) 0;
        objects[nextSlot][7] =(short) 0;
        objects[nextSlot][8] =(short) 0;
        objects[nextSlot][9] =(short) 0;
        objects[nextSlot][10] =(short) 0;
        objects[nextSlot][11] =(short) 0;
        objects[nextSlot][12] =(short) 0;
        objects[nextSlot][1] =(short) 0;
        if((actors[type][23] & 1<<4) != 0) {
            int countIndex = 34;
            gameVars[countIndex]++;
        }
        if((actors[type][22] & 1<<12) != 0) {
            if((actors[objects[nextSlot][0]][22] & 1<<13) != 0) {
                objects[nextSlot][12] =(short) 2;
            }
            else {
                objects[nextSlot][12] =(short) 1;
            }
        }
        // The slot is kept in gameVars[52] until moveObject moves that slot.
        if(type == 38 || type == 39) {
            gameVars[52] =(short) nextSlot;
        }
        return nextSlot;
    }

    public static int overlaps(int first, int second) {
        int width;
        int height;
        int left;
        int top;
        // Slot 0's box is shifted by gameVars[26] and [27], while the second box uses its stored
        // position. Example: x 100, width 24 gives a box from 104 to 120 before the shift.
        if(first == 0) {
            int baseX = objects[first][2] + 4;
            int baseY = objects[first][3] + 8;
            int baseWidth = actors[objects[first][0]][2] - 8;
            height = actors[objects[first][0]][3] - 8;
            left = baseX + gameVars[26];
            top = baseY + gameVars[27];
            // In these poses slot 0 keeps only its lower half. Example: height 32 gives a 16-pixel
            // box starting 16 below its top.
            if(actors[0][7] == 9 || actors[0][7] == 32) {
                height = actors[0][3] / 2;
                top = objects[first][3] + height + gameVars[27];
            }
            width = baseWidth;
        }
        else {
            int baseX = objects[first][2] + 4;
            left = baseX;
            int baseY = objects[first][3] + 4;
            top = baseY;
            int baseWidth = actors[objects[first][0]][2] - 8;
            width = baseWidth;
            int baseHeight = actors[objects[first][0]][3] - 8;
            height = baseHeight;
        }
        int otherX = objects[second][2];
        int otherY = objects[second][3];
        int otherWidth = actors[objects[second][0]][2];
        int otherHeight = actors[objects[second][0]][3];
        // findCollider only accepts targets with this flag set, so there the second box is always
        // full size; the 4-pixel inset applies only to other callers.
        if((actors[objects[second][0]][22] & 1<<7) == 0) {
            otherX += 4;
            otherY += 4;
            otherWidth -= 8;
            otherHeight -= 8;
        }
        // The comparisons are strict, so boxes that only share an edge do not overlap.
        if(left + width > otherX && left < otherX + otherWidth && top + height > otherY && top < otherY + otherHeight) {
            // flagged objects ignore hits while the target is off screen
            if(first != 0 && (actors[objects[first][0]][23] & 1<<4) != 0
                    && (otherX - gameVars[26] >= 240 || otherX - gameVars[26] + otherWidth < 0 || otherY - gameVars[27] >= 208 || otherY - gameVars[27] + otherHeight < 0)) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    public static int findCollider(int slot) {
        // Only slots with hit points above zero are checked, except that slot 0 is also checked
        // while gameVars[33] is nonzero.
        if(objects[slot][4] > 0 || (slot == 0 && gameVars[33] != 0)) {
            // Scans from slot 59 down, so the highest-numbered overlapping slot wins. Slot 0 is
            // never returned, which leaves 0 free to mean no collider.
            for(int other = 59; other >= 1; --other) {
                if(
                        other != slot
                         && objects[other][5] == 1
                         && (actors[objects[other][0]][22] & 1<<7) != 0
                         && overlaps(slot, other) == 1
                        ) {
                    return other;
                }
            }
        }
        return 0;
    }
}
