/*
 * Score-exchange response; construction sets message id "scoreExchange", nothing else.
 */
package net.quavalor.p2p.fep.message.protocol;

public class ScoreExchangeResponse extends ResponseSupport {
	
	public ScoreExchangeResponse() {
		setMessageId("scoreExchange");
	}
}
