package com.pelmelix.oil.oil_data.pay.req;

import com.pelmelix.oil.oil_data.pay.rsp.Body;
import com.pelmelix.oil.oil_data.pay.rsp.SecurityQuestionVo;

import java.io.Serializable;
import java.util.List;

/**
 * 安全问题列表（Z000016 / Z000019）
 */
public class QuestionAllListRsp implements Body, Serializable {

    private static final long serialVersionUID = 1L;
    private List<SecurityQuestionVo> questions;

    public List<SecurityQuestionVo> getQuestions() {
        return questions;
    }

    public void setQuestions(List<SecurityQuestionVo> questions) {
        this.questions = questions;
    }
}
