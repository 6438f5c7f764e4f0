/*
 * Parses JSON reply strings with Gson into string maps or the protocol response classes.
 * getResonseDate copies messageId, totalrows and statusCode into responseMap, then uses listName
 * to choose how the named array or the whole reply is parsed. Repayment-calendar replies go to
 * parseJsonToCalendaDateResponse. getHashMap, getResponseData and getResonseDate catch parse
 * errors, so their callers get a null, default or partly filled result instead of an exception.
 */
package com.quavalor.p2papp.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quavalor.p2papp.model.Model_responseResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.CalendaDateResponse;
import net.quavalor.p2p.fep.message.protocol.GetAutoInvestResponse;
import net.quavalor.p2p.fep.message.protocol.GetLoanForENTResponse;
import net.quavalor.p2p.fep.message.protocol.GetStatDataResponse;

public class JsonUtil {
    /**
     * 将map类型的json数据转换为hashMap
     *
     * @param json
     * @return
     */
    public static HashMap<String, String> getHashMap(String json) {
        HashMap<String, String> data = null;
        try {
            Gson gson = new Gson();
            data = gson.fromJson(json,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 创建响应实体
     * @param str
     * @return
     */
    public static GetLoanForENTResponse getResponseData(String str) {
        GetLoanForENTResponse getLoanForENTResponse = new GetLoanForENTResponse();
        try{
            Gson gson = new Gson();
            getLoanForENTResponse = gson.fromJson(str,
                    GetLoanForENTResponse.class);
        }catch (Exception e){

        }
        return getLoanForENTResponse;
    }

    /**
     * 直接从前台返回的json数据解析列表 例如getLoanListByUserId.do
     * 这类接口是直接返回列表数据的 所以要单独处理
     *
     * @param json
     * @param listName 列表实体名称
     * @return
     */
    public static Model_responseResult getResonseDate(String json, String listName) {
        Model_responseResult data = new Model_responseResult();
        try {
            Gson gson = new Gson();
            JsonParser jp = new JsonParser();
            data.responseMap = new HashMap<String, String>();
            JsonObject jo = jp.parse(json).getAsJsonObject();
            JsonArray jar = jo.getAsJsonArray(listName);
            if (jar != null && jar.size() > 0) {
                // realContent stays unset for a missing or empty array.
                data.realContent = jar.toString();
            }
            // JsonElement.toString gives the JSON form, so a string value keeps its quotes ("ok"
            // is stored as "\"ok\"") while the number 12 becomes "12". A missing messageId or
            // statusCode throws here, and the catch returns data holding only the entries put so
            // far.
            data.responseMap.put("messageId", jo.get("messageId").toString());
            data.responseMap.put("totalrows", jo.get("totalrows") == null ? "0" : jo.get("totalrows").toString());// 处理首页的总金额
            data.responseMap.put("statusCode", jo.get("statusCode").toString());
            //邀请投资
            if (listName.equals("inviteFriendList")) {
                data.responseMap.put("invitenum", jo.get("invitenum").toString());
                data.responseMap.put("invitemoney", jo.get("invitemoney").toString());
            }
            // A blank listName with zero rows returns before any list or response-class parsing.
            if (data.responseMap.get("totalrows").equals("0") && StringUtil.isBlank(listName)) {
                return data;
            }
            if (listName.equals("entpicList")) {
                data.getLoanForENTResponse = gson.fromJson(json, GetLoanForENTResponse.class);
            } else if (listName.equals("allcreditlevelList")) {
                data.autoInvestResponse = gson.fromJson(json, GetAutoInvestResponse.class);
            } else if (listName.equals("getStatData")) {
                data.getStatDataResponse = gson.fromJson(json, GetStatDataResponse.class);
            } else if (listName.equals("repayCalendar")) {//还款日历列表
                data.calendaDateResponse = parseJsonToCalendaDateResponse(json);
            } else {
                // Generic case: each array element becomes one string map. A missing array makes
                // jar.size() throw after responseListMap was set, so callers see an empty list. An
                // empty array sets responseListMap to null instead.
                Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                data.responseListMap = new ArrayList<HashMap<String, String>>();
                if (jar.size() > 0) {
                    for (int i = 0; i < jar.size(); i++) {
                        JsonElement je = jar.get(i);
                        HashMap<String, String> map = gson.fromJson(je, type);
                        data.responseListMap.add(map);
                    }
                } else {
                    data.responseListMap = null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Expects a "data" array whose last element carries the daihuan and yihuan totals and whose
     * earlier elements are calendar entries. Nothing here catches, so a missing array or entry
     * field throws to the caller.
     */
    public static CalendaDateResponse parseJsonToCalendaDateResponse(String json) {
        CalendaDateResponse calendaDateResponse = new CalendaDateResponse();
        JsonParser jp = new JsonParser();
        JsonObject jo = jp.parse(json).getAsJsonObject();
        jo.add(json, null);
        JsonArray jar = jo.getAsJsonArray("data");
        if (jar.size() > 0) {
            List<CalendaDateResponse.DataBean> dataArrayBean;
            // A single element holds only the totals, so the entry list stays empty.
            if (jar.size() == 1) {
                dataArrayBean = new ArrayList<>();
                calendaDateResponse.setData(dataArrayBean);
            } else {
                dataArrayBean = new ArrayList<>();
                // Stops before the last index: four elements give three DataBeans, and the totals
                // come from index 3.
                for (int i = 0; i < jar.size() - 1; i++) {
                    CalendaDateResponse.DataBean dataBean = new CalendaDateResponse.DataBean();
                    JsonElement jsonElement = jar.get(i);
                    JsonObject jsonObject00 = jsonElement.getAsJsonObject();
                    String principal = jsonObject00.get("principal").getAsString();
                    String status = jsonObject00.get("status").getAsString();
                    String interest = jsonObject00.get("interest").getAsString();
                    String date = jsonObject00.get("date").getAsString();
                    String loanTitle = jsonObject00.get("loanTitle").getAsString();

                    dataBean.setPrincipal(principal);
                    dataBean.setStatus(status);
                    dataBean.setInterest(interest);
                    dataBean.setDate(date);
                    dataBean.setLoanTitle(loanTitle);
                    dataArrayBean.add(dataBean);
                }
                calendaDateResponse.setData(dataArrayBean);
            }

            // 最后一个元素保存待还和已还的汇总
            JsonElement jsonElement = jar.get(jar.size() - 1);
            JsonObject jsonObject0 = jsonElement.getAsJsonObject();
            String daihuan = jsonObject0.get("daihuan").getAsString();
            String yihuan = jsonObject0.get("yihuan").getAsString();

            calendaDateResponse.setDaihuan(daihuan);
            calendaDateResponse.setYihuan(yihuan);
        } else {
            // An empty array yields no entries and totals of "0".
            List<CalendaDateResponse.DataBean> dataBean = new ArrayList<>();
            calendaDateResponse.setDaihuan("0");
            calendaDateResponse.setYihuan("0");
            calendaDateResponse.setData(dataBean);
        }
        return calendaDateResponse;
    }

}
