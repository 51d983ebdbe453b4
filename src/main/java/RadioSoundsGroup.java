/**
 * A SoundsGroup that also records which message type answers it and how long to pause before that
 * answer. The three-argument constructor sets _NO_ANSWER and no pause. Both constructors pass 0 as
 * the base group's second argument.
 */
class RadioSoundsGroup extends SoundsGroup {
	
	public static final  int	_NO_ANSWER 	= -1;

	protected  int		m_nAnswerMsgType;
	protected  float 	m_fBeforeAnswerDelay;

	public RadioSoundsGroup(String namePrefix, 
							float minDelayTime, 
							float maxDelayTime)
	{
		this(namePrefix, minDelayTime, maxDelayTime, 
				_NO_ANSWER, 0.0f);
	}

	public RadioSoundsGroup(String namePrefix, 
							float minDelayTime, 
							float maxDelayTime,
							int   	answerMsgType,
							float 	beforeAnswerDelay)
	{
		super(namePrefix, 0.0f, minDelayTime, maxDelayTime);

		m_nAnswerMsgType      = answerMsgType;
		m_fBeforeAnswerDelay  = beforeAnswerDelay;
	}


	public  int	  GetAnswerMsgType()
	{
		return m_nAnswerMsgType;
	}

	public  float GetAnswerDelay()
	{
		return m_fBeforeAnswerDelay;
	}

}
