/*
 * Score-exchange request tagged "scoreExchange" whose String id names the chosen option.
 */
package net.quavalor.p2p.fep.message.protocol;

public class ScoreExchangeRequest extends RequestSupport {
	public ScoreExchangeRequest()
	{
		setMessageId("scoreExchange");
	}
	
	/**
	 * 选择类型
	 */
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
