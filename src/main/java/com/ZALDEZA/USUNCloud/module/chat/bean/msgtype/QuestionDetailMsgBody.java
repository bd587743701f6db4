/*
 * Message body that carries a whole consult question detail response as its payload, set through
 * the constructor or the setter. When stored through MessageConvert it is written as nested Gson
 * JSON of that response.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean.msgtype;

import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultQuestionDetailResponse;
import com.ZALDEZA.USUNCloud.module.chat.bean.Message;

public class QuestionDetailMsgBody extends Message {

    /**
     * Java serialization of this message also writes this field, which succeeds only if the
     * response type is Serializable.
     */
    private GetConsultQuestionDetailResponse getConsultQuestionDetailResponse;

    public QuestionDetailMsgBody(GetConsultQuestionDetailResponse getConsultQuestionDetailResponse) {
        this.getConsultQuestionDetailResponse = getConsultQuestionDetailResponse;
    }

    public GetConsultQuestionDetailResponse getGetConsultQuestionDetailResponse() {
        return getConsultQuestionDetailResponse;
    }

    public void setGetConsultQuestionDetailResponse(GetConsultQuestionDetailResponse getConsultQuestionDetailResponse) {
        this.getConsultQuestionDetailResponse = getConsultQuestionDetailResponse;
    }
}
