/*
 * Serializable bean extending DevicesInfo. It stores string identity fields, Float ratings and P,
 * Q and U limits, two sets of R, X, R0 and X0 values under max-mode and min-mode names, Integer
 * character and state codes, and run and plan dates as strings. Every accessor only reads or
 * writes a private field declared in this class, with no validation or conversion.
 */
package com.telveRex.service.impl;

import com.telveRex.device.model.main.DevicesInfo;

import java.io.Serializable;

public class EquivalentSource extends DevicesInfo implements Serializable{
	
/**
 * Changing this value makes instances serialized under the old value fail to deserialize.
 */
private static final long serialVersionUID = 1L; 

public EquivalentSource(){ 
}
 
/**
 * Private, so only code inside this class can build an instance with a preset mRID; other code
 * uses the no-argument constructor and setMRID.
 */
private EquivalentSource(String mRID){
	this.mRID=mRID;
}
@Override
public String getMRID(){
	return this.mRID;
}
@Override
public void setMRID(String mRID) {
	this.mRID = mRID;
}
@Override
public String getName(){
	return this.name;
}
@Override
public void setName(String name) {
	this.name = name;
}
@Override
public String getPathName(){
	return this.pathName;
}
@Override
public void setPathName(String pathName){
	this.pathName = pathName;
}
public String getSubstation(){
	return this.substation;
}
public void setSubstation(String substation){
	this.substation = substation;
}
@Override
public String getVoltageLevel(){
	// The voltage level is stored in the field voltageLevel5.
	return this.voltageLevel5;
}
@Override
public void setVoltageLevel(String voltageLevel5){
	this.voltageLevel5 = voltageLevel5;
}
public Float getRatedMW(){
	return this.ratedMW;
}
public void setRatedMW(Float ratedMW){
	this.ratedMW = ratedMW;
}
public Float getMaxU(){
	return this.maxU;
}
public void setMaxU(Float maxU){
	this.maxU = maxU;
}
public Float getMinU(){
	return this.minU;
}
public void setMinU(Float minU){
	this.minU = minU;
}
public Float getMaxQ(){
	return this.maxQ;
}
public void setMaxQ(Float maxQ){
	this.maxQ = maxQ;
}
public Float getMinQ(){
	return this.minQ;
}
public void setMinQ(Float minQ){
	this.minQ = minQ;
}
public Float getMaxP(){
	return this.maxP;
}
public void setMaxP(Float maxP){
	this.maxP = maxP;
}
public Float getMinP(){
	return this.minP;
}
public void setMinP(Float minP){
	this.minP = minP;
}
/**
 * Accessor names with underscores, such as getMaxmode_r, give bean property names like maxmode_r,
 * while the fields are camel case, such as maxmodeR; tools that bind by property name follow the
 * accessor spelling.
 */
public Float getMaxmode_r(){
	return this.maxmodeR;
}
public void setMaxmode_r(Float maxmodeR){
	this.maxmodeR = maxmodeR;
}
public Float getMaxmode_x(){
	return this.maxmodeX;
}
public void setMaxmode_x(Float maxmodeX){
	this.maxmodeX = maxmodeX;
}
public Float getMaxmode_r0(){
	return this.maxmodeR0;
}
public void setMaxmode_r0(Float maxmodeR0){
	this.maxmodeR0 = maxmodeR0;
}
public Float getMaxmode_x0(){
	return this.maxmodeX0;
}
public void setMaxmode_x0(Float maxmodeX0){
	this.maxmodeX0 = maxmodeX0;
}
public Float getMinmode_r(){
	return this.minmodeR;
}
public void setMinmode_r(Float minmodeR){
	this.minmodeR = minmodeR;
}
public Float getMinmode_x(){
	return this.minmodeX;
}
public void setMinmode_x(Float minmodeX){
	this.minmodeX = minmodeX;
}
public Float getMinmode_r0(){
	return this.minmodeR0;
}
public void setMinmode_r0(Float minmodeR0){
	this.minmodeR0 = minmodeR0;
}
public Float getMinmode_x0(){
	return this.minmodeX0;
}
public void setMinmode_x0(Float minmodeX0){
	this.minmodeX0 = minmodeX0;
}
public Integer getCharacter(){
	return this.character;
}
public void setCharacter(Integer character){
	this.character = character;
}
public Integer getState(){
	return this.state;
}
public void setState(Integer state){
	this.state = state;
}
/**
 * Dates are kept as plain strings, and nothing here parses or checks their format.
 */
public String getRun_date(){
	return this.runDate;
}
public void setRun_date(String runDate){
	this.runDate = runDate;
}
public String getPlan_date(){
	return this.planDate;
}
public void setPlan_date(String planDate){
	this.planDate = planDate;
}
public String getLine() {
	return line;
}
public void setLine(String line) {
	this.line = line;
}
// mRID(String),name(String),pathName(String),line(String),substation(String),voltageLevel(String),ratedMW(Float),maxU(Float),minU(Float),maxQ(Float),minQ(Float),maxP(Float),minP(Float),
// maxmodeR(Float),maxmodeX(Float),maxmodeR0(Float),maxmodeX0(Float),minmodeR(Float),minmodeX(Float),minmodeR0(Float),minmodeX0(Float),character(Integer),state(Integer),runDate(String),planDate(String)
private String mRID,name,pathName,substation,voltageLevel5,line;
/**
 * Boxed types let every rating, and the character and state codes, start as null; unboxing an
 * unset value into a primitive throws NullPointerException.
 */
private Float ratedMW,maxU,minU,maxQ,minQ,maxP,minP,maxmodeR,maxmodeX,maxmodeR0,maxmodeX0,minmodeR,minmodeX,minmodeR0,minmodeX0;
private Integer character,state;
private String runDate,planDate;

}
