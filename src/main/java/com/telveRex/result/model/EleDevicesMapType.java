/*
 * Maps a Map of String keys to Lists of TelveRexEleDevices for Aegis under the schema name
 * EleDevicesMap. The value type is built on first request and cached in devicesType. If
 * TelveRexEleDevices has no registered type, one is created and registered in the same TypeMapping
 * before being wrapped as a List collection.
 */
package com.telveRex.result.model;

import java.util.List;

import javax.xml.namespace.QName;

import org.codehaus.xfire.aegis.type.Type;
import org.codehaus.xfire.aegis.type.TypeMapping;
import org.codehaus.xfire.aegis.type.collection.CollectionType;
import org.codehaus.xfire.aegis.type.collection.MapType;

/**
 * Aegis 类型：TelveRexEleResultAndLog.result（时刻 → 设备带电状态列表）的 SOAP 映射，
 * 由 TelveRexEleResultAndLog.aegis.xml 引用。
 */
public class EleDevicesMapType extends MapType {
	private CollectionType devicesType;

	public EleDevicesMapType() {
		// Passes null key and value types here; getKeyType and getValueType below supply them
		// instead.
		super(new QName("http://model.result.telveRex.com", "EleDevicesMap"), null, null);
	}

	public Type getKeyType() {
		return getTypeMapping().getType(String.class);
	}

	public Type getValueType() {
		if (devicesType == null) {
			TypeMapping tm = getTypeMapping();
			Type device = tm.getType(TelveRexEleDevices.class);
			if (device == null) {
				device = tm.getTypeCreator().createType(TelveRexEleDevices.class);
				tm.register(device);
			}
			devicesType = new CollectionType(device);
			devicesType.setTypeClass(List.class);
			// The array schema name reuses the device type's namespace, so both sit in one schema.
			devicesType.setSchemaType(new QName(device.getSchemaType().getNamespaceURI(), "ArrayOfTelveRexEleDevices"));
			devicesType.setTypeMapping(tm);
		}
		return devicesType;
	}
}
