package com.cytavex.hss;

import android.net.Uri;

import com.cytavex.tools.security.utils.Base64Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Utility to handle SS Manifest parsing
 *
 */
public class SSMManifestHandler extends DefaultHandler {
	public StringBuilder textBuffer = new StringBuilder();
	
	public long currentTime = 0;
	public String streamUrl = null;
	public String streamType = null;
	public String absoluteUrlTemplate = null;
	public ArrayList<Long> chunkTimes = null, chunkDurations = null;
	public ArrayList<HSSDownloadPlaylist> currentPlaylists = null;
	public byte[] drmHeader;
	public String systemId;
	public String basePath= null;
	public int streamIndex = 0;
	public int qualityCount = 0;
	public int timeScale = 10000000;
	public int width=0, height=0;
	public int globalCounter=1;
	
	public ArrayList<HSSDownloadPlaylist> playlists = new ArrayList<HSSDownloadPlaylist>();
	
	public SSMManifestHandler(String url) {
		basePath = Uri.parse(url).getPath();
		if (basePath.lastIndexOf('/') < 0)
			throw new AssertionError("Manifest must have a .ism in URL");
		
		basePath = basePath.substring(0, basePath.lastIndexOf('/') + 1);
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("StreamIndex")) {
			streamIndex++;
			// ajoute les playslits qui correspondent au streamIndex
			if (currentPlaylists != null && chunkTimes != null)
			{
				for (HSSDownloadPlaylist playlist : currentPlaylists) {
					int count = 0;
					playlist.timescale = this.timeScale;
					for (Long time : chunkTimes)
					{
						int idx = count++;						
						
						String url = playlist.url.replace("{start%20time}", String.valueOf(time));
						
						String manifestUrl = playlist.originalUrl.replace("{start%20time}", String.valueOf(time));
						HSSDownloadSegment segment = new HSSDownloadSegment(url, idx);
						segment.originalUri = manifestUrl;
						
						if (this.timeScale > 0)
							segment.duration = chunkDurations.get(idx).longValue()*1000 / this.timeScale;
						
						// ajout des segments dans la playlist
						playlist.addSegment(segment);
					}
					
				}
				// ajout des playlists du streamIndex aux playlists generales
				playlists.addAll(currentPlaylists);
			}
		}
		// si element protectionHeader, recuperation infos drm
		else if (localName.equalsIgnoreCase("ProtectionHeader")) {
			try {
				String header = textBuffer.toString();
				drmHeader = Base64Utils.decode(header);								
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		textBuffer.delete(0, textBuffer.length());
		// Nouvelliement de chunk
		if (localName.equalsIgnoreCase("c")) {

			long repeat = 0;						
			if (attributes.getValue("r") != null)
			{
				repeat = Long.parseLong(attributes.getValue("r"));
			}

			long time = 0;
			if (attributes.getValue("t") != null)
			{
				time = Long.parseLong(attributes.getValue("t"));
			}
			
			long duration = 0;
			if (attributes.getValue("d") != null)
			{
				duration = Long.parseLong(attributes.getValue("d"));
			}
			
			do
			{
				if (time != 0) // une seule fois
					currentTime = time;

				chunkTimes.add(currentTime);
				chunkDurations.add(duration);
				
				currentTime += duration;
				repeat--;
				time = 0;
			}
			while (repeat > 0);
		}
		// Nouvelle definition de streamIndex
		else if (localName.equalsIgnoreCase("StreamIndex")) {
			streamUrl = null;
			streamType = null;
			streamUrl = attributes.getValue("Url");
			streamUrl = streamUrl.replace(" ", "%20"); // to prevent space to be included in uri
			streamType = attributes.getValue("Type");
			qualityCount = 0;

			// recuperation du timescale
			String timescale = attributes.getValue("TimeScale");
			if (timescale != null)
			{
				try
				{
					this.timeScale = Integer.parseInt(timescale);
				}
				catch (Exception e)
				{}
			}
			
			// modifie l'url de playslist pour y mettre l'uri locale
			// url relative au manifest et non a l'url de streaming, c'est pour ca que l'on 
			// construit l'url ici
			absoluteUrlTemplate = String.format("%s%s", basePath, streamUrl);
			
			// reset de la liste des playlists
			currentPlaylists = new ArrayList<HSSDownloadPlaylist>();
			
			// parametres pour le chunk
			chunkTimes = new ArrayList<Long>();
			chunkDurations = new ArrayList<Long>();
			currentTime = 0;
		}
		// Ajout d'un quality level associee au stream index
		else if (localName.equalsIgnoreCase("QualityLevel")) {
			String bitrateString = attributes.getValue("Bitrate");
			String url = absoluteUrlTemplate.replace("{bitrate}", bitrateString);
			
			HSSDownloadPlaylist playlist = new HSSDownloadPlaylist();
			
			width=0;
			height=0;
			String widthS = attributes.getValue("Width");
			if (widthS == null)
				widthS = attributes.getValue("MaxWidth");
			
			String heightS = attributes.getValue("Height");
			if (heightS == null)
				heightS = attributes.getValue("MaxHeight");
			if (widthS != null)
			{
				try
				{
					width = Integer.parseInt(widthS);
				}
				catch (Exception e)
				{}
			}
			if (heightS != null)
			{
				try
				{
					height = Integer.parseInt(heightS);
				}
				catch (Exception e)
				{}
			}
			
			if (bitrateString != null)
				playlist.bitrate = Long.parseLong(bitrateString);
			playlist.url = url;
			playlist.originalUrl = streamUrl.replace("{bitrate}", bitrateString);
			playlist.index = streamIndex;
			// index de la playlist par rapport a sa qualite dans le contexte du type
			playlist.qualityIndex = qualityCount++;
			// index global de la playlist, utilise pour determiner ou vont etre stocke les fichiers		
			playlist.globalIndex = globalCounter++;			
			playlist.type = streamType;
			
			playlist.width = width;
			playlist.height = height;
			
			currentPlaylists.add(playlist);
		}
		else if (localName.equalsIgnoreCase("ProtectionHeader")) {
			systemId = attributes.getValue("SystemID");
		}
			
	}

}
