package com.syrirel.comparator;

import com.syrirel.database.EquipmentDisplay;
import com.dorvalia.util.StringUtil;

public class EquipmentFirstLetterCollator extends CollatingComparator<EquipmentDisplay>
{
	

	/**
	 * Compares equipment items by the upper-cased first letter of their descriptions;
	 * empty descriptions sort last
	 */
	public int collate(EquipmentDisplay a, EquipmentDisplay b) {

		int compAlpha = 0;
		
		if(StringUtil.isEmptyOrNull(a.equipmentDesc) && StringUtil.isEmptyOrNull(b.equipmentDesc)) {
			compAlpha = 0;	// equal
		} else if(StringUtil.isEmptyOrNull(a.equipmentDesc)) {
			compAlpha = 1;	// a sorts after b
		} else if(StringUtil.isEmptyOrNull(b.equipmentDesc)) {
			compAlpha = -1; // a sorts before b
		} else {
			
			char aLeadingChar = Character.toUpperCase(a.equipmentDesc.charAt(0));
			char bLeadingChar = Character.toUpperCase(b.equipmentDesc.charAt(0));
			
			// Only the first letter counts: "apple" and "Avocado" compare equal, and 'B' - 'A' = 1
			// puts B after A. Non-letters order by char code.
			compAlpha = aLeadingChar - bLeadingChar;
		}
		
		return compAlpha;
	}
	
	@Override
	public int compare(EquipmentDisplay a, EquipmentDisplay b) 
	{
		return collate(a, b);
	}
}
