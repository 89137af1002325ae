package com.welmeren.common.data.models.api;

import java.util.List;

/**
 * The competition a competition tile opens, as the content API sends it.
 */
public class ApiCompetition {
    public String backgroundImageUrl;
    public String headerImageUrl;
    public List<String> submissionTypes;
    public String submissionTool;
}
