/*
 * Request tagged "savefuiourechargetrade" that carries one charge trade: order number, user id,
 * amount and bank card. These are the same four fields that the matching response holds. The
 * fields are public and also have lowercase-style accessors such as getmchntorderid, so callers
 * can reach them either way.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SaveFuioureChargeTradeRequest extends RequestSupport {
	
	public SaveFuioureChargeTradeRequest() {
		setMessageId("savefuiourechargetrade");
	}
		public String mchntorderid; //订单号
		public int userid; //用户id
		/**
		 * Primitive int, so it holds only whole numbers and reads 0 if never set, rather than
		 * null.
		 */
		public int amt; //金额
		public String bankcard; //银行卡
		
		public String getmchntorderid() {
			return mchntorderid;
		}
		public void setmchntorderid(String mchntorderid) {
			this.mchntorderid = mchntorderid;
		}
		public int getuserid() {
			return userid;
		}
		public void setuserid(int userid) {
			this.userid = userid;
		}
		public int getamt() {
			return amt;
		}
		public void setamt(int amt) {
			this.amt = amt;
		}

		public String getbankcard() {
			return bankcard;
		}
		public void setbankcard(String bankcard) {
			this.bankcard = bankcard;
		}	
}
