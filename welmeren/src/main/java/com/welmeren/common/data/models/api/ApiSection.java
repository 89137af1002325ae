package com.welmeren.common.data.models.api;

import java.util.List;

/**
 * A section (a titled row of tiles) as the content API sends it.
 */
public class ApiSection {
    public String apiName;
    public String title;
    public String displayType;
    public String aspectRatio;
    public List<ApiTile> items;
}
