/*
 * Request tagged getAutoInvest by its constructor; it carries no fields.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 查询自动投标信息
 *
 */
public class GetAutoInvestRequest extends RequestSupport{

	public GetAutoInvestRequest() {
		setMessageId("getAutoInvest");
	}

	 
}
