package com.pelmelix.pltpsuper.map_highway.highway.utils;

import static org.junit.Assert.assertEquals;

import com.amap.api.location.core.GeoPoint;
import com.pelmelix.AppTestRunner;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayCityBean;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(AppTestRunner.class)
public class HighwayFeedParsingTest {

    private static byte[] zip(String xml) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("data.xml"));
            z.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    @Test
    public void coordsAreAStandardEncodedPolylineInMicroDegrees() {
        List<GeoPoint> pts = new ArrayList<>();
        DecodeUtils.decodePoly("_p~iF~ps|U_ulLnnqC_mqNvxq`@", pts);
        assertEquals(3, pts.size());
        assertEquals(38500000, pts.get(0).getLatitudeE6());
        assertEquals(-120200000, pts.get(0).getLongitudeE6());
        assertEquals(40700000, pts.get(1).getLatitudeE6());
        assertEquals(-120950000, pts.get(1).getLongitudeE6());
        assertEquals(43252000, pts.get(2).getLatitudeE6());
        assertEquals(-126453000, pts.get(2).getLongitudeE6());
    }

    @Test
    public void theCityListGivesEachRoadItsSegments() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><highwaylist>"
                + "<highwayinfo><id>G4</id><name>京港澳高速</name><sename>北京-港澳</sename><segmentlist>"
                + "<segmentinfo><segmentname>北京-石家庄</segmentname><segmentid>1001</segmentid></segmentinfo>"
                + "<segmentinfo><segmentname>石家庄-郑州</segmentname><segmentid>1002</segmentid></segmentinfo></segmentlist></highwayinfo>"
                + "<highwayinfo><id>G1</id><name>京哈高速</name><segmentlist/></highwayinfo></highwaylist>";
        List<HighWayCityBean> roads = AbstructCommonPaser.readXml(ZipUtils.unZip(zip(xml)), HighWayCityBean.class);
        assertEquals(2, roads.size());
        assertEquals("京港澳高速", roads.get(0).getName());
        assertEquals("北京-港澳", roads.get(0).getSename());
        assertEquals(2, roads.get(0).segmentlist.size());
        assertEquals("1002", roads.get(0).segmentlist.get(1).segmentid);
        assertEquals("石家庄-郑州", roads.get(0).segmentlist.get(1).segmentname);
        assertEquals(0, roads.get(1).segmentlist.size());
    }

    @Test
    public void aSegmentsTrafficReadsBothDirectionsAndNamesEachState() throws Exception {
        String xml = "<highwaytraffic><froad><segment><startname>北京</startname><endname>涿州</endname><coords>_p~iF~ps|U</coords>"
                + "<trafficlist><traffic><traffic_status>A</traffic_status><traveltime>70</traveltime></traffic>"
                + "<traffic><traffic_status>b</traffic_status></traffic><traffic><traffic_status>c</traffic_status></traffic>"
                + "<traffic><traffic_status>x</traffic_status></traffic></trafficlist></segment></froad>"
                + "<rroad><segment><startname>涿州</startname><endname>北京</endname></segment></rroad></highwaytraffic>";
        HighWayInfoBean info = AbstructCommonPaser.readXml(ZipUtils.unZipBytes(zip(xml)), HighWayInfoBean.class).get(0);
        HighWayInfoBean.Segment ahead = info.froad.get(0);
        assertEquals("北京", ahead.getStartname());
        assertEquals("_p~iF~ps|U", ahead.getCoords());
        assertEquals("70", ahead.trafficlist.get(0).traveltime);
        List<String> states = new ArrayList<>();
        for (HighWayInfoBean.Segment.Traffic t : ahead.trafficlist) states.add(t.getTrafficContent());
        assertEquals("[拥堵, 缓行, 畅通, 无数据]", states.toString());
        assertEquals("北京", info.rroad.get(0).getEndname());
    }
}
