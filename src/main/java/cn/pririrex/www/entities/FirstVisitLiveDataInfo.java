/*
 * Wraps a room with an id and a vote holding two ints, g and h. room and vote are null when
 * absent; g and h read 0.
 */
package cn.pririrex.www.entities;

public class FirstVisitLiveDataInfo {
    private RoomEntity room;

    public RoomEntity getRoom() { return room; }

    public static class RoomEntity {
        private String id;
        private VoteEntity vote;

        public String getId() { return id; }
        public VoteEntity getVote() { return vote; }

        public static class VoteEntity {
            private int g;
            private int h;

            public int getG() { return g; }
            public int getH() { return h; }
        }
    }
}
