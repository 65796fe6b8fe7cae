package com.lorrenia.quasato.reported;

/**
 * The answer of GET report/reasons?type= (ApiService.getReportReasonsByType): the reasons a user
 * may pick when reporting content of that type.
 */
public class ReportReasonsBean {
}
