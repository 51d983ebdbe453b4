public class ObjectiveGroup extends SingleObjective
{
	/**
	 * Built as a sub-objective carrying its group number.
	 */
	ObjectiveGroup( int iObjectiveNo, 
						   int iObjectiveGroupNo,
						   String info)
	{
		//call inherited constructor and set the values that are needed
		super(iObjectiveNo,info,false);

		//set the objective group number
		m_iObjectiveGroupNo = iObjectiveGroupNo;

		//this objective is a sub-objective
		m_bIsSubObjective = true;
	}


	/**
	 * Draws one indented line and returns its height plus the row spacing, not an absolute Y; 0
	 * means nothing was drawn.
	 */
	float RecalculatePosition(float fPositionY, Vector vWindowSize)
	{
		if( !CanShow() ) return 0;

		if ( (m_SpriteText != null) && ( m_ObjectiveInfo.length() > 0 ) )
		{
			m_SpriteText.SetSize( vWindowSize );
			m_SpriteText.SetRelativePos( new Vector (ObjectivesManager._TEXT_INDENT_X 
											+ ObjectivesManager._TEXT_SUB_INDENT_X, 
										fPositionY, 0.0f ));	 

			//add the sub-objective indentation
			fPositionY = m_SpriteText.GetTextExtent( m_ObjectiveInfo ).fY
							+ (float)ObjectivesManager._TEXT_INDENT_Y;

			//display objective text
			m_SpriteText.DisplayText( m_ObjectiveInfo );

			return fPositionY;
		}

		return 0;
	}
}
