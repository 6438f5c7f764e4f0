/*
 * Reply to getCloselyList holding a list of entries, each describing one loan by its id, status,
 * time and title as Strings. The response only stores the list reference it is given, so entries
 * are built and filled separately and then attached through setCloselyList.
 */
package net.quavalor.p2p.fep.message.protocol;

import java.util.List;

public class GetCloselyListResponse extends ResponseSupport {
    private List<ElementCloselyList> closelyList;
    
    public GetCloselyListResponse() {
        setMessageId("getCloselyList");
    }

    public List<ElementCloselyList> getCloselyList() {
        return closelyList;
    }

    /**
     * Stores the reference itself, so later changes to the caller's list are visible through
     * getCloselyList.
     */
    public void setCloselyList(List<ElementCloselyList> closelyList) {
        this.closelyList = closelyList;
    }

    /**
     * Static nested, so entries need no outer response instance.
     */
    public static class ElementCloselyList {
        private String favoriteLoanId;
        private String favoriteStatus;
        private String favoriteTime;
        private String loantitle;
        public String getLoantitle() {
            return loantitle;
        }
        public void setLoantitle(String loantitle) {
            this.loantitle = loantitle;
        }
        public String getFavoriteTime() {
            return favoriteTime;
        }
        public void setFavoriteTime(String favoriteTime) {
            this.favoriteTime = favoriteTime;
        }
        public String getFavoriteStatus() {
            return favoriteStatus;
        }
        public void setFavoriteStatus(String favoriteStatus) {
            this.favoriteStatus = favoriteStatus;
        }
        public String getFavoriteLoanId() {
            return favoriteLoanId;
        }
        public void setFavoriteLoanId(String favoriteLoanId) {
            this.favoriteLoanId = favoriteLoanId;
        }
       
    }
   
}
