/*
 * Request tagged "checkRegister" carrying only a nickname set by the caller.
 */
package net.quavalor.p2p.fep.message.protocol;

public class CheckRegisterRequest extends RequestSupport {
    private String nickname;

    public CheckRegisterRequest() {
        setMessageId("checkRegister");
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
