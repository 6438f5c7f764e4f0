/*
 * Holds one month of repayment entries as nested DataBean rows plus two month totals; every value
 * stays a string, so callers parse any amount themselves. Unlike the other responses it does not
 * extend ResponseSupport, so it has no status code, status message or session id of its own.
 */
package net.quavalor.p2p.fep.message.protocol;

import java.util.List;

/**
 * The repayment calendar of a month, filled by JsonUtil from the reply's "data" array: the
 * entries, and the pending (daihuan) and repaid (yihuan) totals.
 */
public class CalendaDateResponse {
    /**
     * Stays null until setData is called, so a caller must check before iterating.
     */
    private List<DataBean> data;
    private String daihuan;
    private String yihuan;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getDaihuan() {
        return daihuan;
    }

    public void setDaihuan(String daihuan) {
        this.daihuan = daihuan;
    }

    public String getYihuan() {
        return yihuan;
    }

    public void setYihuan(String yihuan) {
        this.yihuan = yihuan;
    }

    /**
     * One repayment entry: principal and interest amounts, a status, a date and the loan's title,
     * all kept as strings.
     */
    public static class DataBean {
        private String principal;
        private String status;
        private String interest;
        private String date;
        private String loanTitle;

        public String getPrincipal() {
            return principal;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getLoanTitle() {
            return loanTitle;
        }

        public void setLoanTitle(String loanTitle) {
            this.loanTitle = loanTitle;
        }
    }
}
