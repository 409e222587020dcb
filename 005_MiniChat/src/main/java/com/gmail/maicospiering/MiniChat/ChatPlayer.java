package com.gmail.maicospiering.MiniChat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serialized into players.txt; changing serialVersionUID makes existing saved files unreadable.
 */
public class ChatPlayer implements Serializable {
	private static final long serialVersionUID = 224188262217916655L;
	private String playername;
	private List<String> channels = new ArrayList<String>();
	private List<String> mail = new ArrayList<String>();
	private String channel;
	
	public ChatPlayer(String name){
		this.playername = name;
		// New players talk in local without it being in their receive list.
		this.channel = "local";
	}

	
	public String getPlayername() {
		return playername;
	}
	
	public void setTalkChannel(final String name){
		this.channel = name;
	}
	
	/**
	 * Get the current talking channel
	 * @return channelname
	 */
	public String getTalkChannel(){
		return this.channel;
	}
	
	public void addRecievechannel(final String name){
		// Joining a channel twice stores it once.
		if(!this.channels.contains(name)){
			this.channels.add(name);
		}
	}
	
	/**
	 * The name matches without regard to case, as the leave command matches the talk channel.
	 */
	public void delRecievechannel(final String name){
		this.channels.removeIf(channel -> channel.equalsIgnoreCase(name));
	}
	
	public boolean hasRecieveChannel(final String name){
		return channels.contains(name);
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<String> getRecieveChannels(){
		return channels;
	}

	public List<String> getMail() {
		return mail;
	}

	public void setMail(List<String> mail) {
		this.mail = mail;
	}
	public void addMail(String email){
		this.mail.add(email);
	}
	public void delMail(String amail){
		if(this.mail.contains(amail)){
			this.mail.remove(amail);
		}
	}
	
}
