/*
 * Response to "getUploadPic" holding a list of picture entries, each a nested ElementPicList with
 * picname and pictype strings. The setter stores the list reference it is given and the getter
 * returns that same reference, so the caller and this object share it.
 */
package net.quavalor.p2p.fep.message.protocol;

import java.util.List;

public class GetUploadPicResponse extends ResponseSupport {
    /**
     * Null until setPicList is called, because no empty list is created by default.
     */
    private List<ElementPicList> picList;


    public GetUploadPicResponse(){
        setMessageId("getUploadPic");
    }

    public List<ElementPicList> getPicList() {
        return picList;
    }

    public void setPicList(List<ElementPicList> picList) {
        this.picList = picList;
    }

    public static class ElementPicList{
        private String picname;
        private String pictype;

        public ElementPicList(){};

        public String getPicname() {
            return picname;
        }

        public void setPicname(String picname) {
            this.picname = picname;
        }

        public String getPictype() {
            return pictype;
        }

        public void setPictype(String pictype) {
            this.pictype = pictype;
        }
    }
}
