/*
 * Mirrors the nesting of the question reply: a results list whose entries each hold a reply, and
 * each reply holds one plain string. Any level is null when it was never set or bound, so readers
 * must check every step on the way to getPlain().
 */
package com.evralix.tqb.hy.model.dom;

import java.util.List;

/**
 * 天气问询(robot/talk)接口的返回体: {"results":[{"reply":{"plain":"..."}}]}
 */
public class WeatherYyDom {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {

        private ReplyBean reply;

        public ReplyBean getReply() {
            return reply;
        }

        public void setReply(ReplyBean reply) {
            this.reply = reply;
        }

        public static class ReplyBean {

            private String plain;

            public String getPlain() {
                return plain;
            }

            public void setPlain(String plain) {
                this.plain = plain;
            }
        }
    }
}
