/*
 * Request for the submitUploadPic message, tagged with that id by its constructor, carrying a list
 * of picture entries; each Serializable ElementPicList holds a picture's name and type as Strings,
 * set through setters only.
 */
package net.quavalor.p2p.fep.message.protocol;

import java.io.Serializable;
import java.util.List;

public class SubmitUploadPicRequest extends RequestSupport {
    private List<ElementPicList> picList;

    public SubmitUploadPicRequest() {
        setMessageId("submitUploadPic");
    }

    public void setPicList(List<ElementPicList> picList) {
        this.picList = picList;
    }

    public static class ElementPicList implements Serializable {
        private String picname;
        private String pictype;

        public void setPicname(String picname) {
            this.picname = picname;
        }

        public void setPictype(String pictype) {
            this.pictype = pictype;
        }
    }
}
