/*
 * Maps one XMLTV programme element. Channel, start and stop come from attributes and title from a
 * child element, and all of them are optional, while strict=false lets unknown elements and
 * attributes pass. The last three fields are not mapped from XML and start null until other code
 * fills them through setters.
 */
package com.garrilia.entity;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.util.Date;

/**
 * One XMLTV programme: channel id, title and start/stop as "yyyyMMddHHmmss zz".
 */
@Root(name = "programme", strict = false)
public class GuideTv {
    @Attribute(required = false)
    public String channel = "";
    /**
     * Start and stop stay raw strings and are null when the attribute is absent; dateStart and
     * dateStop are never derived from them here.
     */
    @Attribute(required = false)
    public String start;
    @Attribute(required = false)
    public String stop;
    @Element(required = false)
    public String title = "";
    public String nextChannel;
    public Date dateStart;
    public Date dateStop;

    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getStart() { return start; }
    public void setStart(String start) { this.start = start; }
    public String getStop() { return stop; }
    public void setStop(String stop) { this.stop = stop; }
    public String getNextChannel() { return nextChannel; }
    public void setNextChannel(String nextChannel) { this.nextChannel = nextChannel; }
    public Date getDateStart() { return dateStart; }
    public void setDateStart(Date dateStart) { this.dateStart = dateStart; }
    public Date getDateStop() { return dateStop; }
    public void setDateStop(Date dateStop) { this.dateStop = dateStop; }
}
